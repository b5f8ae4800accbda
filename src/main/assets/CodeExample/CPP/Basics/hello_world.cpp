#include <iostream>

// Prints a greeting with the standard output stream.
int main()
{
    std::cout << "Hello, World!" << std::endl;
    return 0;
}
