package com.renbevia.velderioModule.add_new_document;

import android.support.v7.app.AppCompatActivity;

/**
 * The user's documents, opened from the drawer; what it shows comes with its own job.
 */
public class DocumentListActivity extends AppCompatActivity {
}
