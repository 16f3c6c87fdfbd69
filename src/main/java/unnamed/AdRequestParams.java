/*
 * Holds the settings of one ad request and exposes them through the di0 accessors. The constructor
 * splits a raw flag list into plain flags and a key-to-boolean map of custom flags. d and zza then
 * answer by looking for fixed entries among the plain flags. i turns the optional zzbhy options
 * into a yb0 through its builder, copying more fields the higher the options' version number,
 * while b hands the same options to zzbhy.b.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.internal.ads.zzbey;
import com.google.android.gms.internal.ads.zzbhy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestParams implements di0 {

    public final Date birthday;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final boolean designedForFamilies;
    public final int tagForChildDirectedTreatment;
    public final zzbhy adOptions;
    public final List<String> flags;
    public final Map<String, Boolean> customFlags;
    public final boolean manualImpressionsEnabled;

    /**
     * A null list leaves both flag collections empty; otherwise entries are copied into new
     * collections, so later changes to list do not show here.
     */
    public AdRequestParams(Date birthday, int gender, Set<String> keywords, Location location, boolean designedForFamilies, int tagForChildDirectedTreatment, zzbhy adOptions, List<String> list, boolean manualImpressionsEnabled, int unusedInt, String unusedString) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.designedForFamilies = designedForFamilies;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.adOptions = adOptions;
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.flags = new ArrayList();
        this.customFlags = new HashMap();
        if (list != null) {
            for (String entry : list) {
                // Entries of the form "custom:<key>:<true|false>" become custom flags
                if (entry.startsWith("custom:")) {
                    // The limit of 3 keeps any further colons in the value part, so "custom:a:b:c"
                    // gives key "a" and value "b:c", which is neither true nor false and is
                    // dropped.
                    String[] split = entry.split(":", 3);
                    // Entries with fewer parts, such as "custom:x", are dropped and are not kept
                    // as plain flags either.
                    if (split.length == 3) {
                        if ("true".equals(split[2])) {
                            this.customFlags.put(split[1], Boolean.TRUE);
                        } else if ("false".equals(split[2])) {
                            this.customFlags.put(split[1], Boolean.FALSE);
                        }
                    }
                } else {
                    this.flags.add(entry);
                }
            }
        }
    }

    @Override
    public final boolean d() {
        // Both flag checks are exact list lookups, so repeated entries make no difference.
        return this.flags.contains("6");
    }

    @Override
    public final boolean zza() {
        return this.flags.contains("3");
    }

    @Override
    @Deprecated
    public final Date f() {
        return this.birthday;
    }

    @Override
    public final Map<String, Boolean> a() {
        return this.customFlags;
    }

    @Override
    @Deprecated
    public final int k() {
        return this.gender;
    }

    @Override
    public final yb0 i() {
        zzbhy options = this.adOptions;
        yb0.a builder = new yb0.a();
        // Without options the builder's defaults are returned unchanged.
        if (options == null) {
            return builder.a();
        }
        // The version gates add up: version 4 copies q, r, the video options and o; version 3
        // skips q and r; version 2 adds only o; any other value copies just l, m and n.
        int version = options.b;
        if (version == 4) {
            builder.e(options.q);
            builder.d(options.r);
        }
        if (version == 3 || version == 4) {
            zzbey videoOptions = options.p;
            // A version 3 or 4 options object with no video options leaves the builder's video
            // setting untouched.
            if (videoOptions != null) {
                builder.h(new tb0(videoOptions));
            }
        }
        if (version == 2 || version == 3 || version == 4) {
            builder.b(options.o);
        }
        builder.g(options.l);
        builder.c(options.m);
        builder.f(options.n);
        return builder.a();
    }

    @Override
    public final Set<String> h() {
        return this.keywords;
    }

    @Override
    public final Location j() {
        return this.location;
    }

    @Override
    public final int c() {
        return this.tagForChildDirectedTreatment;
    }

    @Override
    public final vi0 b() {
        return zzbhy.b(this.adOptions);
    }

    @Override
    public final boolean g() {
        return this.designedForFamilies;
    }

    @Override
    @Deprecated
    public final boolean e() {
        return this.manualImpressionsEnabled;
    }
}
