// Stand-in for the host (Mekanism): the random draws of statistical mechanics.
package mekanism.common.util;

import java.util.Random;

public class StatUtils {

    private static final Random RANDOM = new Random();

    /** A Poisson draw around the mean: uniform draws are multiplied until the product falls below e^-mean. */
    public static long inversePoisson(double mean) {
        double limit = Math.exp(-mean);
        double product = RANDOM.nextDouble();
        long count = 0;
        while (product > limit) {
            count++;
            product *= RANDOM.nextDouble();
        }
        return count;
    }
}
