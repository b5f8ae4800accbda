# Prints a greeting.
def greet(name):
    """Return a greeting for name."""
    return "Hello, " + name + "!"


print(greet('World'))
