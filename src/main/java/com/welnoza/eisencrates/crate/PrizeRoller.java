package com.welnoza.eisencrates.crate;

import java.util.List;
import java.util.Random;

/**
 * Weighted random selection across a crate's {@link Prize}s.
 *
 * <p>Roll {@code r} in {@code [1, maxRange]} and walk the prizes in file order, summing each
 * one's {@link Prize#chance} as it goes — the first prize whose running total reaches {@code r}
 * wins. Any leftover {@code maxRange - sum(chance)} falls through to the last prize listed.</p>
 */
public final class PrizeRoller {

    private static final Random RANDOM = new Random();

    private PrizeRoller() {
    }

    public static Prize roll(List<Prize> prizes) {
        // Returns null on an empty list, so callers must check for that first.
        if (prizes.isEmpty()) return null;

        // Use the largest MaxRange declared in the crate as the die size, in case a file's
        // prizes disagree about it — the common case is that they all share the same value.
        int maxRange = prizes.get(0).maxRange;
        for (Prize p : prizes) {
            maxRange = Math.max(maxRange, p.maxRange);
        }

        // r runs 1..maxRange. With MaxRange 100 and chances 10, 30, 0, the first prize wins on
        // 1..10, the second on 11..40, and the third on 41..100.
        int r = 1 + RANDOM.nextInt(Math.max(1, maxRange));
        int cumulative = 0;
        // If chances add up to more than maxRange, later prizes are squeezed. With chances 60 and
        // 60 under 100, the second wins only on 61..100, which is 40%.
        for (Prize p : prizes) {
            cumulative += p.chance;
            if (r <= cumulative) {
                return p;
            }
        }
        return prizes.get(prizes.size() - 1);
    }
}
