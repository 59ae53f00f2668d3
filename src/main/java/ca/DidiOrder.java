package ca;

public class DidiOrder {
}
