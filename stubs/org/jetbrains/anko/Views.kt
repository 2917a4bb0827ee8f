// Stand-in for Anko (org.jetbrains.anko), not served: the textColor property of TextView.
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
