package de.talnolor.framework;

public class MarketUpdatePrompt {
}
