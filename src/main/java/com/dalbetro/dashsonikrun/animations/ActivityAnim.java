/*
 * Declares a public class in the animations package that has no members.
 */
package com.dalbetro.dashsonikrun.animations;

public class ActivityAnim {
}
