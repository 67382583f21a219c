/*
 * Keeps four layers of display rules in memory and answers which rule a location is drawn with.
 * loadDisplayRules rebuilds the solution and type layers from a loaded solution and reattaches the
 * existing location rules to the new type rules. onLocationsLoaded, addDisplayRule and
 * getDisplayRule(MPLocation) add location rules, each parented to its location's type rule. All
 * maps are guarded by the instance lock, while icon loading and the listener call in
 * loadDisplayRules happen after the lock is released.
 */
package com.quadarix.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the display rules of the loaded solution and resolves the rule of each location.
 * Rules are chained: a location's rule falls back to its type's rule, that one to the solution's
 * main rule and the main rule to the SDK's defaults. The solution's own rules (selection
 * highlight, position indicator, building outline, floor plan) fall back to the defaults.
 */
public class DisplayRuleManager {

    /**
     * Key under which the solution's rule map supplies the main rule; that entry fills mainRule
     * instead of becoming a solution rule.
     */
    static final String MAIN = "MAIN";
    static final String DEFAULT = "DEFAULT";
    static final String FLOORPLAN = "FLOORPLAN";

    private final String apiKey;
    private final MPDisplayRule defaultRule;
    private final MPDisplayRule mainRule;
    /**
     * Keyed by the exact rule name as it comes from the solution.
     */
    private final Map<String, MPDisplayRule> solutionRules = new HashMap<>();
    /**
     * Keyed by lower-cased type name, so type lookups ignore case.
     */
    private final Map<String, MPDisplayRule> typeRules = new HashMap<>();
    /**
     * Keyed by location id; loadDisplayRules never empties this map, it only reparents the rules
     * in it.
     */
    private final Map<String, MPDisplayRule> locationRules = new HashMap<>();

    DisplayRuleManager(String apiKey) {
        this.apiKey = apiKey;
        // The default rule is the root of every chain and has no parent; its settings come from
        // createDefaultRule.
        this.defaultRule = new MPDisplayRule(DEFAULT, DEFAULT, createDefaultRule(), null);
        // The main rule starts with no settings of its own and the default rule as its parent,
        // until a solution supplies a MAIN entry.
        this.mainRule = new MPDisplayRule(MAIN, MAIN, null, defaultRule);
    }

    String getApiKey() {
        return apiKey;
    }

    private static MPImmutableDisplayRule createDefaultRule() {
        // Icons show from zoom 15 and labels from zoom 18, both up to 999, and every style section
        // gets its own createDefault.
        return new MPImmutableDisplayRule.Builder(DEFAULT)
                .setVisible(true)
                .setIconVisible(true)
                .setZoomFrom(15f)
                .setZoomTo(999f)
                .setImageSize(DefaultValues.IconDefaults.iconSize)
                .setIconScale(1f)
                .setIconPlacement(DefaultValues.IconDefaults.iconPlacement)
                .setLabelVisible(true)
                .setLabel("{{name}}")
                .setLabelZoomFrom(18f)
                .setLabelZoomTo(999f)
                .setLabelMaxWidth(0)
                .setLabelType(DefaultValues.defaultLabelType)
                .setPolygonDisplayRule(ShapeStyle.createDefault())
                .setWallDisplayRule(ExtrusionStyle.createDefault())
                .setExtrusionDisplayRule(FeatureStyle.createDefault())
                .setModel3DDisplayRule(ModelStyle2.createDefault())
                .setModel2DDisplayRule(ModelStyle.createDefault())
                .setLabelStyleDisplayRule(MPLabelStyleDisplayRule.createDefault())
                .setBadgeDisplayRule(MPBadgeDisplayRule.createDefault())
                .build();
    }

    /**
     * Builds the rules of the solution and of the given locations, then reports to the listener.
     */
    void loadDisplayRules(@NonNull MPSolution solution, @Nullable List<MPLocation> locations, @NonNull OnResultReadyListener listener) {
        synchronized (this) {
            // Only the two layers rebuilt from the solution are emptied; location rules are kept.
            solutionRules.clear();
            typeRules.clear();
            Map<String, MPImmutableDisplayRule> rules = solution.getDisplayRules();
            if (rules != null) {
                for (Map.Entry<String, MPImmutableDisplayRule> entry : rules.entrySet()) {
                    if (MAIN.equals(entry.getKey())) {
                        // Updates the existing mainRule object in place, so rules already parented
                        // to it keep pointing at the right instance.
                        mainRule.setRuleFrom(entry.getValue());
                    } else {
                        solutionRules.put(entry.getKey(), new MPDisplayRule(entry.getKey(), entry.getKey(), entry.getValue(), defaultRule));
                    }
                }
            }
            // After this loop every MPSolutionDisplayRule name has a rule; names the solution left
            // out get an empty one that inherits the defaults.
            for (MPSolutionDisplayRule solutionRule : MPSolutionDisplayRule.values()) {
                if (!solutionRules.containsKey(solutionRule.name())) {
                    solutionRules.put(solutionRule.name(), new MPDisplayRule(solutionRule.name(), solutionRule.name(), null, defaultRule));
                }
            }
            // FLOORPLAN is added besides the MPSolutionDisplayRule values, so a floor plan rule
            // exists even when the solution defines none.
            if (!solutionRules.containsKey(FLOORPLAN)) {
                solutionRules.put(FLOORPLAN, new MPDisplayRule(FLOORPLAN, FLOORPLAN, null, defaultRule));
            }
            if (solution.getTypes() != null) {
                for (MPPOIType type : solution.getTypes()) {
                    if (type.getName() != null) {
                        // The name keeps its original case as the rule's id and name, while the
                        // key is lower-cased; two types differing only in case share a key, and
                        // the later one wins.
                        typeRules.put(type.getName().toLowerCase(), new MPDisplayRule(type.getName(), type.getName(), type.getDisplayRule(), mainRule));
                    }
                }
            }
            // The type rules were just replaced, so location rules may still point at discarded
            // ones; moving them all onto mainRule first leaves no stale parent.
            for (MPDisplayRule rule : locationRules.values()) {
                rule.setParent(mainRule);
            }
            if (locations != null) {
                for (MPLocation location : locations) {
                    // Only locations passed in this call get their type rule back as parent; rules
                    // of locations not in the list stay under mainRule.
                    MPDisplayRule rule = locationRules.get(location.getLocationId());
                    if (rule != null) {
                        rule.setParent(getTypeRule(location));
                    }
                }
            }
        }
        // Icons are loaded only after the lock is released.
        mainRule.loadIcon();
        for (MPDisplayRule rule : solutionRules.values()) {
            rule.loadIcon();
        }
        for (MPDisplayRule rule : typeRules.values()) {
            rule.loadIcon();
        }
        if (locations != null) {
            // Rules from the locations' own data are built after the type rules exist, so they get
            // the new type rules as parents.
            onLocationsLoaded(locations);
        }
        // The listener always receives null; nothing in this method reports an error through it.
        listener.onResultReady(null);
    }

    /**
     * Takes the rules that locations carry in their own data.
     */
    void onLocationsLoaded(List<MPLocation> locations) {
        for (MPLocation location : locations) {
            // Only locations whose data carries a display rule get an entry; the others keep
            // whatever rule they had.
            MPImmutableDisplayRule own = location.getData() != null ? location.getData().displayRule : null;
            if (own != null) {
                MPDisplayRule rule;
                synchronized (this) {
                    // The new rule replaces any existing rule for the same id, including one made
                    // by getDisplayRule(MPLocation) or addDisplayRule.
                    rule = new MPDisplayRule(location.getLocationId(), location.getName(), own, getTypeRule(location));
                    locationRules.put(location.getLocationId(), rule);
                }
                // loadIcon runs outside the lock, one location at a time.
                rule.loadIcon();
            }
        }
    }

    /**
     * Only removes the rules; unlike removeDisplayRule, no map refresh follows.
     */
    synchronized void onLocationsDeleted(List<MPLocation> locations) {
        for (MPLocation location : locations) {
            locationRules.remove(location.getLocationId());
        }
    }

    private synchronized MPDisplayRule getTypeRule(MPLocation location) {
        String type = location.getType();
        // A null or unknown type yields mainRule; for example, type "Office" is looked up as
        // "office".
        MPDisplayRule rule = type != null ? typeRules.get(type.toLowerCase()) : null;
        return rule != null ? rule : mainRule;
    }

    /**
     * The rule that decides how the location is drawn: its own rule if it has one, else its
     * type's, else the main rule.
     */
    synchronized MPDisplayRule getRuleFor(MPLocation location) {
        // Read-only lookup: unlike getDisplayRule(MPLocation), this never creates a location rule.
        MPDisplayRule rule = locationRules.get(location.getLocationId());
        return rule != null ? rule : getTypeRule(location);
    }

    /**
     * Both this and findRuleFor only delegate to getRuleFor.
     */
    MPDisplayRule resolveDisplayRule(MPLocation location) {
        return getRuleFor(location);
    }

    MPDisplayRule findRuleFor(MPLocation location) {
        return getRuleFor(location);
    }

    /**
     * The location's own rule; one is made on first request, so that changes to it concern this
     * location alone.
     */
    synchronized MPDisplayRule getDisplayRule(MPLocation location) {
        // A location without a rule gets a new empty one that is stored, so later calls return the
        // same object; it then outranks the type rule, but inherits all the type rule's settings
        // until something is set on it.
        MPDisplayRule rule = locationRules.get(location.getLocationId());
        if (rule == null) {
            rule = new MPDisplayRule(location.getLocationId(), location.getName(), null, getTypeRule(location));
            locationRules.put(location.getLocationId(), rule);
        }
        return rule;
    }

    /**
     * Looks a rule up by location id, type name or solution rule name.
     */
    synchronized MPDisplayRule getDisplayRule(String key) {
        if (key == null) {
            return null;
        }
        // MAIN is checked first because mainRule is in none of the maps.
        if (MAIN.equals(key)) {
            return mainRule;
        }
        // The order is location id, then type name ignoring case, then solution rule by exact
        // name; for example, "Office" finds type "office" unless some location has the id
        // "Office". A key that matches nothing gives null.
        MPDisplayRule rule = locationRules.get(key);
        if (rule == null) {
            rule = typeRules.get(key.toLowerCase());
        }
        if (rule == null) {
            rule = solutionRules.get(key);
        }
        return rule;
    }

    synchronized MPDisplayRule getDisplayRule(MPSolutionDisplayRule solutionRule) {
        // Returns null before the first loadDisplayRules.
        return solutionRules.get(solutionRule.name());
    }

    MPDisplayRule getRule(MPSolutionDisplayRule solutionRule) {
        return getDisplayRule(solutionRule);
    }

    /**
     * Exact-name lookup among the solution rules only; types and locations are not searched.
     */
    synchronized MPDisplayRule getRule(String name) {
        return solutionRules.get(name);
    }

    MPDisplayRule getPositionIndicatorRule() {
        return getDisplayRule(MPSolutionDisplayRule.POSITION_INDICATOR);
    }

    MPDisplayRule getMainDisplayRule() {
        return mainRule;
    }

    MPDisplayRule getDefaultDisplayRule() {
        return defaultRule;
    }

    MPDisplayRule getDefaultRule() {
        return defaultRule;
    }

    /**
     * Gives the location the settings of the given rule, on top of its type's rule.
     */
    synchronized boolean addDisplayRule(MPLocation location, MPDisplayRule displayRule) {
        if (location == null || displayRule == null) {
            return false;
        }
        // Only the given rule's getRule() is taken over; its parent is not, because the new rule
        // hangs under the location's type rule instead. Any earlier rule for the location is
        // replaced.
        MPDisplayRule rule = new MPDisplayRule(location.getLocationId(), location.getName(), displayRule.getRule(), getTypeRule(location));
        // An empty uuid means no icon key; otherwise the given rule's uuid becomes the new rule's
        // icon key.
        rule.setIconKey(displayRule.getUuid().isEmpty() ? null : displayRule.getUuid());
        locationRules.put(location.getLocationId(), rule);
        // onRuleChanged runs while this object's lock is still held.
        onRuleChanged();
        return true;
    }

    synchronized boolean removeDisplayRule(MPLocation location) {
        // The map is refreshed only when an entry was actually removed; a null location, or one
        // without its own rule, gives false.
        boolean removed = location != null && locationRules.remove(location.getLocationId()) != null;
        if (removed) {
            onRuleChanged();
        }
        return removed;
    }

    void setDisplayRuleVisible(WeakReference<MPDisplayRule> ruleReference, boolean visible) {
        // The rule may already have been garbage collected; then the call does nothing.
        MPDisplayRule rule = ruleReference.get();
        if (rule != null) {
            rule.setVisible(visible);
        }
    }

    /**
     * Redraws the map after a rule changed.
     */
    static void onRuleChanged() {
        // Before QuadaRix has an instance there is no map to refresh.
        if (QuadaRix.instance == null) {
            return;
        }
        MapControl mapControl = QuadaRix.getInternal().getActiveMapControlInstance();
        // No refresh happens when no map control is active.
        if (mapControl != null) {
            mapControl.refresh();
        }
    }
}
