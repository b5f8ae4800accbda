public class HelloWorld {

    // Every Java program starts in main.
    public static void main(String[] args) {
        System.out.println("Hello, World!");
    }
}
