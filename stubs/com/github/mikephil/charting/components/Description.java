// Stand-in for MPAndroidChart 3.0's Description: the app only switches it off, so it carries no text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
