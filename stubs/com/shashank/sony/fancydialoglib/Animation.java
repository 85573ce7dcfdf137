// Stand-in for the FancyAlertDialog library, not served here: a real dialog built in code.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP
}
