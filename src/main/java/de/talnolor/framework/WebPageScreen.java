package de.talnolor.framework;

public class WebPageScreen {
}
