#include <stdio.h>

/* Prints a greeting and ends. */
int main(void)
{
    printf("Hello, World!\n");
    return 0;
}
