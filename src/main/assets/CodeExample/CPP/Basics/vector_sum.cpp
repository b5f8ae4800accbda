#include <iostream>
#include <vector>

class Summer {
public:
    /* Adds up every value of the vector. */
    int sum(const std::vector<int> &values) const
    {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }
};

int main()
{
    std::vector<int> values = {2, 4, 6, 8};
    Summer summer;
    std::cout << "Sum: " << summer.sum(values) << std::endl;
    return 0;
}
