package de.talnolor.data.search.stationtable;

public class RequestData {
}
