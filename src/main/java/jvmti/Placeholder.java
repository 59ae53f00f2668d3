package jvmti;

// Intentionally empty.
public final class Placeholder {
}
