// Stand-in for colorpickerview's ColorEnvelopeListener (com.skydoves.colorpickerview.listeners), in
// the three-argument form the app was built with (the served 2.2.4 has only two).
package com.skydoves.colorpickerview.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;

public interface ColorEnvelopeListener {
    /**
     * fromUser: picked by touch (false when set by code); finished: the finger was lifted, so this
     * is the end of a pick.
     */
    void onColorSelected(ColorEnvelope envelope, boolean fromUser, boolean finished);
}
