// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting): a selected value. The stand-in draws and
// selects nothing, so it holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
