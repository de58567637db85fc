/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalbetro.dashsonikrun.monetization;

public class AdColony {
}
