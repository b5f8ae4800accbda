public class MaxOfArray {

    /* Returns the largest value of a non-empty array. */
    static int max(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public static void main(String[] args) {
        int[] values = {12, 5, 31, 8};
        System.out.println("Max: " + max(values));
    }
}
