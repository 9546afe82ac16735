package de.talnolor.util;

/*package*/ class ChangeRatingSwitchMap {}
