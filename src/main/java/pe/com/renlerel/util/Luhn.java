/*
 * Validates a card number with the Luhn checksum, summing digits from the right with every second
 * one doubled.
 */
package pe.com.renlerel.util;

public class Luhn {

    public static boolean isValid(String CreditCardNumber) {

        String reversedCCNumber = new StringBuffer(CreditCardNumber)
                .reverse().toString();

        int sum1 = 0;
        int sum2 = 0;

        for (int i = 0; i < reversedCCNumber.length(); i++) {
            int currentDevit = Character
                    .digit(reversedCCNumber.charAt(i), 10);
            if (i % 2 == 0) {
                sum1 += currentDevit;
            } else {
                sum2 += 2 * currentDevit;
                // A doubled digit of 5 or more exceeds 9, and subtracting 9 gives its digit sum,
                // e.g. 7 → 14 → 5.
                if (currentDevit >= 5) {
                    sum2 -= 9;
                }
            }
        }

        return (sum1 + sum2) % 10 == 0 ? true : false;
    }

}
