/*
 * Keeps models keyed by their index in a lazily created map and serves a list copy of the map's
 * values that is rebuilt only after an insert or a clear. Saving an entry whose index already
 * exists copies the new values into the stored object instead of replacing it. Callers read the
 * map through modelMap() and the list through modelList(). Both are views of shared state, so
 * mutating them bypasses the rebuild flag.
 */
package app.global;

import app.model.IndexedModel;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexedModelContainer<T extends IndexedModel> {
    private Map<Integer, T> _modelMap;
    private List<T> _modelList;
    /**
     * Starts true so the first modelList() call builds the list. It is set again on each insert or
     * clear.
     */
    private boolean _modelListNeedsUpdate = true;


    public Map<Integer, T> modelMap() {
        if (null == _modelMap) {
            _modelMap = new HashMap<>();
        }

        return _modelMap;
    }

    /**
     * The list is a snapshot in HashMap iteration order, not insertion order. If copying hits a
     * ConcurrentModificationException, an empty list is stored and the flag stays cleared.
     */
    public List<T> modelList() {
        if (_modelListNeedsUpdate) {
            _modelListNeedsUpdate = false;

            try {
                _modelList = new ArrayList<>(this.modelMap().values());
            } catch (ConcurrentModificationException e) {
                _modelList = new ArrayList<>();
            }
        }

        return _modelList;
    }


    /**
     * A null list throws before any entry is saved.
     */
    public void saveEntryList(List<T> newEntryList) {
        Integer index = 0;
        Integer size = newEntryList.size();

        while (index < size) {
            this.saveEntry(newEntryList.get(index));
            index++;
        }
    }

    // EXP: Expects entry to have a correct non-null index attribute (Would be nice if we start indexing
    //                                                                   from 0)
    public void saveEntry(T newEntry) {
        // Calling modelMap() here creates the map when needed, so the direct _modelMap.put below
        // never sees null.
        T existingEntry = this.modelMap().get(newEntry.getIndex());

        if (null != existingEntry) {
            // Just update attributes, since PK is the same::Attention non-atom references should
            //                                                               be updated separately(ReferenceTo)
            existingEntry.copyValuesFrom(newEntry);
        } else {
            // Inserting a new entry
            _modelMap.put(newEntry.getIndex(), newEntry);
            _modelListNeedsUpdate = true;
        }
    }

    public T getForIndex(Integer idx) {
        return this.modelMap().get(idx);
    }

    public void clearEntries() {
        // Nulling the map makes the next modelMap() call start a fresh, empty map.
        _modelMap = null;
        _modelList = null;
        _modelListNeedsUpdate = true;
    }
}
