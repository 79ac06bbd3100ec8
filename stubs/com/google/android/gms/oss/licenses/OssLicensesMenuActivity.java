/*
 * Small working replacement for play-services-oss-licenses' licence screen, which the package
 * registries do not serve. It lists the licences named in the app's raw resource
 * third_party_license_metadata (lines "offset:length name") and shows the matching slice of
 * third_party_licenses for the one tapped. Both are found by name, as this class can't see the
 * app's R.
 */
package com.google.android.gms.oss.licenses;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends ListActivity {
    private final List<String> names = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] licenses = readRaw("third_party_licenses");
        String metadata = new String(readRaw("third_party_license_metadata"), StandardCharsets.UTF_8);
        for (String line : metadata.split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ');
            if (colon < 0 || space < colon) {
                continue;
            }
            int offset = Integer.parseInt(line.substring(0, colon));
            int length = Integer.parseInt(line.substring(colon + 1, space));
            names.add(line.substring(space + 1).trim());
            texts.add(new String(licenses, offset, length, StandardCharsets.UTF_8));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        new AlertDialog.Builder(this)
                .setTitle(names.get(position))
                .setMessage(texts.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private byte[] readRaw(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
