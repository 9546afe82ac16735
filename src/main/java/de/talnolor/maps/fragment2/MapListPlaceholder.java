/*
 * Empty package-private class with no members.
 */
package de.talnolor.maps.fragment2;

class MapListPlaceholder
{
}
