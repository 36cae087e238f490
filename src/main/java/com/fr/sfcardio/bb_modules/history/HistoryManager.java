package com.fr.sfcardio.bb_modules.history;

import android.content.Context;

import com.fr.sfcardio.bb_modules.history.exception.EmptyHistoryException;
import com.fr.sfcardio.bb_modules.history.exception.FirstElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.LastElementReachedException;
import com.fr.sfcardio.bb_modules.history.exception.RepeatedEntryException;
import com.fr.sfcardio.supporting_modules.DataBase.history.HistoryDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Singleton back/forward list of the phone. The list runs from the oldest entry to the newest;
 * the pointer is the entry of the view shown, or none while that view is not in the list yet
 * (after an ordinary navigation, which saves the view being left). previous() and next() move the
 * pointer; the list is saved in and loaded from the database so it lasts across runs.
 */
public class HistoryManager {

    /** most entries the list keeps; the oldest ones are dropped beyond it */
    public static final int MAX_SIZE = 50;

    private static HistoryManager instance;

    private final Context context;
    private final boolean multilingual;
    private final ArrayList<HistoryBase> list = new ArrayList<>();
    private HistoryBase pointer;
    private boolean saveOnHistoryBack;
    private boolean saveOnHistoryBakOfOnPause;

    private HistoryManager(Context context, boolean multilingual) {
        this.context = context.getApplicationContext();
        this.multilingual = multilingual;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their arguments.
     */
    public static synchronized HistoryManager getInstance(Context context, boolean multilingual) {
        if (instance == null) {
            instance = new HistoryManager(context, multilingual);
        }
        return instance;
    }

    /**
     * Adds the entry of the view being left as the newest entry. When the pointer stands inside
     * the list (the user went back), the entry it stands on is moved to the end first, so going
     * back from the new view returns to it. An equal entry elsewhere in the list is dropped.
     * Afterwards the pointer stands past the end; on the entry itself when saving for a back step
     * (setSaveOnHistoryBack); unchanged when saving on pause (setSaveOnHistoryBakOfOnPause). Both
     * flags hold for one save only.
     *
     * @throws RepeatedEntryException when the entry equals the one the pointer stands on
     */
    public void saveHistory(HistoryBase entry) throws RepeatedEntryException {
        try {
            byte[] form = HistoryDatabaseHandler.serialize(entry);
            if (pointer != null && isSame(pointer, form)) {
                throw new RepeatedEntryException();
            }
            if (pointer != null && list.indexOf(pointer) < list.size() - 1) {
                list.remove(pointer);
                list.add(pointer);
            }
            Iterator<HistoryBase> iterator = list.iterator();
            while (iterator.hasNext()) {
                HistoryBase old = iterator.next();
                if (old != pointer && isSame(old, form)) {
                    iterator.remove();
                }
            }
            list.add(entry);
            while (list.size() > MAX_SIZE) {
                HistoryBase dropped = list.remove(0);
                if (dropped == pointer) {
                    pointer = null;
                }
            }
            if (!saveOnHistoryBakOfOnPause) {
                pointer = saveOnHistoryBack ? entry : null;
            }
        } catch (IOException e) {
            LogCatManager.printLog(e);
        } finally {
            saveOnHistoryBack = false;
            saveOnHistoryBakOfOnPause = false;
        }
    }

    public HistoryBase previous() throws FirstElementReachedException, EmptyHistoryException {
        if (list.isEmpty()) {
            throw new EmptyHistoryException();
        }
        int index = pointer == null ? list.size() : list.indexOf(pointer);
        if (index <= 0) {
            throw new FirstElementReachedException();
        }
        pointer = list.get(index - 1);
        return pointer;
    }

    public HistoryBase next() throws LastElementReachedException, EmptyHistoryException {
        if (list.isEmpty()) {
            throw new EmptyHistoryException();
        }
        int index = pointer == null ? list.size() : list.indexOf(pointer);
        if (index >= list.size() - 1) {
            throw new LastElementReachedException();
        }
        pointer = list.get(index + 1);
        return pointer;
    }

    public boolean hasPrevious() {
        return pointer == null ? !list.isEmpty() : list.indexOf(pointer) > 0;
    }

    public boolean hasNext() {
        return pointer != null && list.indexOf(pointer) < list.size() - 1;
    }

    /**
     * Puts the pointer on the newest entry.
     */
    public void goToEnd() {
        pointer = list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void setSaveOnHistoryBack(boolean saveOnHistoryBack) {
        this.saveOnHistoryBack = saveOnHistoryBack;
    }

    public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause) {
        this.saveOnHistoryBakOfOnPause = saveOnHistoryBakOfOnPause;
    }

    /**
     * Stores the list, replacing the stored one.
     *
     * @throws EmptyHistoryException when the list is empty; the stored list is then kept
     */
    public void saveHistoryInDatabase() throws EmptyHistoryException {
        saveHistoryInDatabase(null);
    }

    /**
     * Stores the list as the given language's list (a multilingual app keeps one per language).
     */
    public void saveHistoryInDatabase(String language) throws EmptyHistoryException {
        if (list.isEmpty()) {
            throw new EmptyHistoryException();
        }
        new HistoryDatabaseHandler(context, multilingual).saveHistory(list, language);
    }

    /**
     * Replaces the list with the stored one; the pointer stands past its end.
     */
    public void loadHistory() {
        loadHistory(null);
    }

    public void loadHistory(String language) {
        list.clear();
        list.addAll(new HistoryDatabaseHandler(context, multilingual).loadHistory(language));
        pointer = null;
    }

    /**
     * Empties the list in memory; the stored list is kept.
     */
    public void clear() {
        list.clear();
        pointer = null;
    }

    /**
     * Empties the list and deletes the stored history.
     */
    public void flush() {
        new HistoryDatabaseHandler(context, multilingual).flush();
        clear();
    }

    /**
     * Drops the entries of a guideline from the list of the running instance, if there is one.
     */
    public static synchronized void removeGuidelineEntries(String guidelineID) {
        if (instance == null || guidelineID == null) {
            return;
        }
        Iterator<HistoryBase> iterator = instance.list.iterator();
        while (iterator.hasNext()) {
            HistoryBase entry = iterator.next();
            if (guidelineID.equals(HistoryDatabaseHandler.guidelineIdOf(entry))) {
                iterator.remove();
                if (entry == instance.pointer) {
                    instance.pointer = null;
                }
            }
        }
    }

    private static boolean isSame(HistoryBase entry, byte[] form) throws IOException {
        return Arrays.equals(HistoryDatabaseHandler.serialize(entry), form);
    }
}
