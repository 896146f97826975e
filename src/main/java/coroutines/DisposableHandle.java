package coroutines;

public interface DisposableHandle {
    void dispose();
}
