// Stand-in for the banner-ad library's exit callback: called when the exit dialog is confirmed.
package com.solbelor.bannerad;

public interface ExitListener {

    void onExit();
}
