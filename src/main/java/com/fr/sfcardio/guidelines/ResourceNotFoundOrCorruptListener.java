package com.fr.sfcardio.guidelines;

/**
 * Implemented by the activities: told when a screen finds one of its resource files missing or
 * corrupt, with an optional message.
 */
public interface ResourceNotFoundOrCorruptListener {

    void onResourceNotFoundOrCorrupt(String... params);
}
