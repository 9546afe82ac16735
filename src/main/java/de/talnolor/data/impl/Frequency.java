package de.talnolor.data.impl;

public class Frequency {
}
