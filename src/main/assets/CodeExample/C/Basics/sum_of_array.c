#include <stdio.h>

int main(void)
{
    int numbers[] = {3, 7, 1, 9, 4};
    int count = sizeof(numbers) / sizeof(numbers[0]);
    int sum = 0;

    // Add each element to the running total.
    for (int i = 0; i < count; i++) {
        sum += numbers[i];
    }
    printf("Sum: %d\n", sum);
    return 0;
}
