/*
 * Static helpers for add-on pricing: one turns charged addition types into a negative display
 * amount, the other computes the final payable.
 */
package com.minezo.yonghu.core.project;

import java.util.Map;
import java.util.Set;

final class AdditionDiscountCalculator {
    private AdditionDiscountCalculator() {
    }

    static float calculateDisplayAmount(Map<String, Float> additionTypeAmount,
                                        Set<String> pricedTypes,
                                        Set<String> conditionalFreeTypes) {
        // Without any amounts or any priced types there is nothing to charge, so the display
        // amount is zero.
        if (additionTypeAmount == null || additionTypeAmount.isEmpty()
                || pricedTypes == null || pricedTypes.isEmpty()) {
            return 0F;
        }

        float total = 0F;
        for (Map.Entry<String, Float> item : additionTypeAmount.entrySet()) {
            String type = item.getKey();
            Float amount = item.getValue();
            // Entries with an empty type or a null amount are skipped rather than failing the sum.
            if (type == null || type.length() == 0 || amount == null) {
                continue;
            }
            // A type counts only if priced and not conditionally free; a null free set frees
            // nothing.
            if (pricedTypes.contains(type)
                    && (conditionalFreeTypes == null || !conditionalFreeTypes.contains(type))) {
                total += Math.abs(amount);
            }
        }
        // Example: amounts A 10 and B -5, both priced, B free: total 10, result -10.
        return total > 0F ? -total : 0F;
    }

    /**
     * Example: original 100, addition 20, discount -30: subtotal 80, staff pay 50, payable 70; a
     * positive discount counts as 0.
     */
    static float calculatePayableAmount(float originalPay, float additionAmount, float discountAmount) {
        float positiveAddition = Math.max(0F, additionAmount);
        float subtotalAfterDiscount = Math.max(0F, originalPay - positiveAddition);
        float discountApplied = Math.min(0F, discountAmount);
        float staffFinalPay = Math.max(0F, subtotalAfterDiscount + discountApplied);
        return staffFinalPay + positiveAddition;
    }
}
