package web.bridge;

public class JsBridge {
}
