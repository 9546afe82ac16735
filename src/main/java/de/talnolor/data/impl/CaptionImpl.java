package de.talnolor.data.impl;

public class CaptionImpl {
}
