/*
 * Holds one player's progress: lifetime steps, spendable credits, the milestone tier derived from
 * steps, the shop categories that tier opens, owned unlock ids and a tutorial flag. Step changes
 * drive the rest. Each add or undo converts steps to credits at one credit per hundred steps,
 * recomputes the tier, then rebuilds the category set from scratch. The getters replace null
 * fields, because a profile filled in by Gson from JSON can hold null in them.
 */
package com.velnoren.profile;

import com.velnoren.shop.ShopCategory;

import java.util.HashSet;
import java.util.Set;

public class GlobalCreditProfile {

    private long totalCredits = 0L;
    private long lifetimeSteps = 0L;
    /**
     * The constructor's rebuild reads this starting value, so a new profile opens with only the
     * STONE category.
     */
    private MilestoneTier currentTier = MilestoneTier.STONE;
    private Set<String> unlockedShopCategories = new HashSet<>();
    private Set<String> ownedUnlockIds = new HashSet<>();
    private boolean tutorialShown = false;

    public GlobalCreditProfile() {
        rebuildUnlockedShopCategories();
    }

    public long getTotalCredits() {
        return totalCredits;
    }

    public long getLifetimeSteps() {
        return lifetimeSteps;
    }

    public MilestoneTier getCurrentTier() {
        // A null tier, for example after loading JSON without one, is recomputed from
        // lifetimeSteps and stored, so this method never returns null.
        if (currentTier == null) {
            currentTier = MilestoneTier.getTierForSteps(lifetimeSteps);
        }

        return currentTier;
    }

    public Set<String> getUnlockedShopCategories() {
        // A null set is replaced and then refilled from the current tier rather than left empty.
        if (unlockedShopCategories == null) {
            unlockedShopCategories = new HashSet<>();
            rebuildUnlockedShopCategories();
        }

        return unlockedShopCategories;
    }

    public Set<String> getOwnedUnlockIds() {
        if (ownedUnlockIds == null) {
            ownedUnlockIds = new HashSet<>();
        }

        return ownedUnlockIds;
    }

    public boolean isTutorialShown() {
        return tutorialShown;
    }

    public void setTutorialShown(boolean tutorialShown) {
        this.tutorialShown = tutorialShown;
    }

    public boolean hasShopCategory(ShopCategory category) {
        return getUnlockedShopCategories().contains(category.getId());
    }

    public boolean hasUnlock(String unlockId) {
        return getOwnedUnlockIds().contains(unlockId);
    }

    public void unlockShopCategory(ShopCategory category) {
        if (category == null) {
            return;
        }

        boolean added = getUnlockedShopCategories().add(category.getId());

        if (added) {
            System.out.println("[VelnoRen] Shop category unlocked: " + category.getId());
        }
    }

    public void addSteps(long stepsToAdd) {
        if (stepsToAdd <= 0) {
            return;
        }

        lifetimeSteps += stepsToAdd;

        // Credits come only from this call's steps, using integer division. Adding 150 steps and
        // then 50 steps gives 1 credit, while one call with 200 steps gives 2.
        long creditsToAdd = stepsToAdd / 100;
        addCredits(creditsToAdd);

        updateCurrentTier();
        rebuildUnlockedShopCategories();
    }

    public void undoSteps(long stepsToRemove) {
        if (stepsToRemove <= 0) {
            return;
        }

        // Removal is capped at the stored steps, so the count never goes below zero. Undoing 500
        // steps with 300 stored removes 300 steps and 3 credits.
        long actualStepsToRemove = Math.min(stepsToRemove, lifetimeSteps);

        lifetimeSteps -= actualStepsToRemove;

        long creditsToRemove = actualStepsToRemove / 100;
        // Credits are clamped at zero, since spending can leave fewer credits than the steps
        // earned. With 1 credit left, undoing 300 steps leaves 0.
        totalCredits = Math.max(0L, totalCredits - creditsToRemove);

        // The tier may drop here, and the rebuild then removes every category above the new tier.
        updateCurrentTier();
        rebuildUnlockedShopCategories();

        System.out.println("[VelnoRen] Undid last step entry: " + actualStepsToRemove);
    }

    public void resetProgress() {
        this.totalCredits = 0L;
        this.lifetimeSteps = 0L;
        // The tier is set directly rather than derived; with zero steps, getTierForSteps would
        // return STONE anyway.
        this.currentTier = MilestoneTier.STONE;
        this.tutorialShown = false;

        getOwnedUnlockIds().clear();

        if (unlockedShopCategories == null) {
            unlockedShopCategories = new HashSet<>();
        }

        rebuildUnlockedShopCategories();

        System.out.println("[VelnoRen] Profile progress reset.");
    }

    public void addCredits(long creditsToAdd) {
        if (creditsToAdd <= 0) {
            return;
        }

        totalCredits += creditsToAdd;
    }

    public boolean canAfford(long cost) {
        // A negative cost is never affordable, while a cost of zero always is.
        return cost >= 0 && totalCredits >= cost;
    }

    public boolean spendCredits(long cost) {
        // Zero is rejected here even though canAfford(0) is true, so spending nothing returns
        // false.
        if (cost <= 0) {
            return false;
        }

        if (!canAfford(cost)) {
            return false;
        }

        totalCredits -= cost;
        return true;
    }

    public void addUnlock(String unlockId) {
        if (unlockId == null || unlockId.isBlank()) {
            return;
        }

        boolean added = getOwnedUnlockIds().add(unlockId);

        if (added) {
            System.out.println("[VelnoRen] Unlock owned: " + unlockId);
        }
    }

    private void updateCurrentTier() {
        MilestoneTier newTier = MilestoneTier.getTierForSteps(lifetimeSteps);

        // Comparing against getCurrentTier resolves a null tier first. In that case getCurrentTier
        // already stores newTier, the two are equal, and nothing is logged.
        if (newTier != getCurrentTier()) {
            System.out.println("[VelnoRen] Milestone tier changed: " + getCurrentTier() + " -> " + newTier);
            currentTier = newTier;
        }
    }

    /**
     * Categories are cumulative by tier ordinal, so a DIAMOND profile gets STONE, IRON and
     * DIAMOND. The set is cleared first, so a category added through unlockShopCategory is gone
     * after the next rebuild.
     */
    private void rebuildUnlockedShopCategories() {
        if (unlockedShopCategories == null) {
            unlockedShopCategories = new HashSet<>();
        }

        unlockedShopCategories.clear();

        MilestoneTier tier = getCurrentTier();

        unlockedShopCategories.add(ShopCategory.STONE.getId());

        if (tier.ordinal() >= MilestoneTier.IRON.ordinal()) {
            unlockedShopCategories.add(ShopCategory.IRON.getId());
        }

        if (tier.ordinal() >= MilestoneTier.DIAMOND.ordinal()) {
            unlockedShopCategories.add(ShopCategory.DIAMOND.getId());
        }

        if (tier.ordinal() >= MilestoneTier.NETHERITE.ordinal()) {
            unlockedShopCategories.add(ShopCategory.NETHERITE.getId());
        }

        if (tier.ordinal() >= MilestoneTier.ENDER.ordinal()) {
            unlockedShopCategories.add(ShopCategory.ENDER.getId());
        }
    }
}
