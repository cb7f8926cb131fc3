/*
 * Checks by reflection that the steps built by tm::new, tn::new, to::new and ts::new change the
 * zzbz they are given, and that every bit position of the result depends only on the same bit of
 * the input. read and stateOf copy each declared field of zzbz as a long, so the test needs all of
 * those fields to be long-typed. checkStep runs a step once on a random state, then reruns it on
 * copies masked down to a single bit and requires that bit of every output field to match the full
 * run.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

public class MixingStepsTest {

    /**
     * Both read and write use this one field order, so values[i] always belongs to FIELDS[i].
     */
    private static final Field[] FIELDS = zzbz.class.getDeclaredFields();

    private static long[] read(zzbz state) throws Exception {
        long[] values = new long[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getLong(state);
        }
        return values;
    }

    private static zzbz stateOf(long[] values, long mask) throws Exception {
        zzbz state = new zzbz();
        for (int i = 0; i < FIELDS.length; i++) {
            // The mask keeps only the chosen bits: -1L copies each value unchanged, while a
            // single-bit mask zeroes every other bit.
            FIELDS[i].setLong(state, values[i] & mask);
        }
        return state;
    }

    private static long[] randomValues(long seed) {
        long[] values = new long[FIELDS.length];
        Random random = new Random(seed);
        for (int i = 0; i < values.length; i++) {
            values[i] = random.nextLong();
        }
        return values;
    }

    private static long[] run(Function<zzbz, th> step, long[] input) throws Exception {
        zzbz state = stateOf(input, -1L);
        // The step is called with an empty array and null, and only its effect on the state it was
        // built with is read back.
        step.apply(state).a(new byte[0], null);
        return read(state);
    }

    private static void checkStep(Function<zzbz, th> step) throws Exception {
        // Seed 42 gives the reference input and seed 7 a second input, so both runs repeat
        // exactly.
        long[] input = randomValues(42);
        long[] full = run(step, input);
        assertNotEquals("the step rewrites the state it was given", Arrays.toString(input), Arrays.toString(full));
        assertNotEquals("the step's output depends on its input", Arrays.toString(full),
                Arrays.toString(run(step, randomValues(7))));

        // Bits 0, 13, 31, 40 and 63 sample both 32-bit halves and both ends of a long; 1L << 63 is
        // the sign bit, so that mask is negative.
        for (int bit : new int[] {0, 13, 31, 40, 63}) {
            long mask = 1L << bit;
            zzbz single = stateOf(input, mask);
            // This run passes null and an 8-byte array instead, so the check also requires those
            // arguments not to change the result at these bits.
            step.apply(single).a(null, new byte[8]);
            long[] out = read(single);
            for (int i = 0; i < FIELDS.length; i++) {
                // If bit b of any output depended on another input bit, the single-bit run would
                // differ from the full run at b.
                assertEquals(FIELDS[i].getName() + " at bit " + bit, full[i] & mask, out[i] & mask);
            }
        }
    }

    @Test
    public void eachStepMixesEveryBitPositionIndependentlyInPlace() throws Exception {
        checkStep(tm::new);
        checkStep(tn::new);
        checkStep(to::new);
        checkStep(ts::new);
    }
}
