package de.talnolor.ui.stationtable.filter;

class PlaceholderStub {
}
