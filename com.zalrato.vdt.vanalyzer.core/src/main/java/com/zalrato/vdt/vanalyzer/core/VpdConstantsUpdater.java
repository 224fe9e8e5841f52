/*
 * Declares an empty public class with no members or behaviour.
 */
package com.zalrato.vdt.vanalyzer.core;

public class VpdConstantsUpdater
{
}
