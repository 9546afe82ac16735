package de.talnolor.fetch;

public class AppLinkBuilder {
}
