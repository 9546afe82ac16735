package de.talnolor.data.impl;

public class RtMessageGroup {
}
