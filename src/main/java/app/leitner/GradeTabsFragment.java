/*
 * Hosts a six-tab pager, one tab per grade from seven to twelve. A TabLayoutMediator sets the
 * labels and TabPagerAdapter supplies the pages. onCreateView inflates the layout into the shared
 * static rootView and wires two buttons that open other screens; onViewCreated binds the tabs and
 * picks the first tab. The tab comes from the "Tab" argument when there is one, or else from the
 * "Tab" int in the "tabstate" preferences, which onResume also applies on each resume.
 * readEncryptedPref is a static helper, separate from the screen, that decrypts a Base64 value
 * stored in the "leitner" preferences with a key from the Android keystore.
 */
package app.leitner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.flashcard.TabPagerAdapter;
import app.flashcard.ViewUtils;

import com.example.bist.R;
import com.example.bist.addnewcard;
import com.example.bist.leitner_info_class;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import model.Keys;

/**
 * Tab screen for grades 7 to 12. Views are found from the static rootView, so onCreateView must run
 * before setupViews, onResume or the click listeners.
 */
public class GradeTabsFragment extends androidx.fragment.app.Fragment {

    /**
     * Static, so every instance shares the most recently inflated layout. It is cleared when that
     * layout's view is destroyed, and a resumed instance points it at its own view again.
     */
    public static View rootView;
    /**
     * Set by onPause. While true, onResume finds the views again and gives the pager a new adapter.
     */
    public Boolean wasPaused = false;
    /**
     * Bound by setupViews from rootView; onCreateView then attaches their click listeners.
     */
    public ImageView addToLeitnerButton, memorizedSymbol;
    /**
     * onPause dereferences tabLayout, so it must be bound by onViewCreated before the first pause.
     */
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    static {
        new ArrayList<>();
        new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
    }

    public GradeTabsFragment() {}

    public GradeTabsFragment(int i) {
        Integer.valueOf(0).intValue();
    }

    /**
     * Marks the fragment so that the next onResume call binds its views and adapter again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.wasPaused = true;
        this.tabLayout.getSelectedTabPosition();
    }

    /**
     * The saved "tabstate" preference is applied last, so it overrides any tab picked from the
     * arguments. Both values must be 0 to 5, because getTabAt returns null for any other position and the
     * select() call would then throw.
     */
    @Override
    public void onResume() {
        super.onResume();
        // False on the first call, so that call uses the views bound in onViewCreated.
        if (wasPaused == true) {
            rootView = getView();
            tabLayout = rootView.findViewById(R.id.tablayout);
            viewPager = rootView.findViewById(R.id.viewpager);
            viewPager.setAdapter(new TabPagerAdapter(this));
        }
        // setupViews runs only on this path, so on resume the buttons and font are bound again
        // from the current rootView only when arguments were given.
        if (getArguments() != null) {
            viewPager.setCurrentItem(getArguments().getInt("Tab"), false);
            tabLayout.getTabAt(getArguments().getInt("Tab")).select();
            setupViews();
        }
        // Reads through rootView's context, so rootView must be non-null here. onViewCreated uses
        // the same file and key, and the default 0 is the seventh-grade tab.
        SharedPreferences preferences = rootView.getContext().getSharedPreferences("tabstate", Context.MODE_PRIVATE);
        Log.e("Tab", String.valueOf(preferences.getInt("Tab", 0)));
        viewPager.setCurrentItem(preferences.getInt("Tab", 0), false);
        tabLayout.getTabAt(preferences.getInt("Tab", 0)).select();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Views are taken from the view passed in, not the static rootView, so they belong to this
        // instance even if another instance inflated later.
        this.tabLayout = v.findViewById(R.id.tablayout);
        this.viewPager = v.findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(this));
        // The mediator keeps tab and page in step both ways. Each label is set from the position
        // by the switch; a position outside 0 to 5 gets no text.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0: {
                        tab.setText(getString(R.string.sevengrade));
                        break;
                    }
                    case 1: {
                        tab.setText(getString(R.string.eightgrade));
                        break;
                    }
                    case 2: {
                        tab.setText(getString(R.string.ninegrade));
                        break;
                    }
                    case 3: {
                        tab.setText(getString(R.string.tengrade));
                        break;
                    }
                    case 4: {
                        tab.setText(getString(R.string.elevengrade));
                        break;
                    }
                    case 5: {
                        tab.setText(getString(R.string.twelvegrade));
                        break;
                    }

                }
            }
        }).attach();

        // Keeps one page on each side of the current one alive, so the neighbouring grade pages
        // are already built before a swipe.
        viewPager.setOffscreenPageLimit(1);

        // Here the argument tab wins, and the preference is read only when there are no arguments.
        // The first onResume still applies the preference afterwards.
        if (getArguments() != null) {
            // Unlike the other setCurrentItem calls, this one uses the default smooth scroll.
            viewPager.setCurrentItem(getArguments().getInt("Tab"));
            tabLayout.getTabAt(getArguments().getInt("Tab")).select();
        } else {
            SharedPreferences preferences = v.getContext().getSharedPreferences("tabstate", Context.MODE_PRIVATE);
            viewPager.setCurrentItem(preferences.getInt("Tab", 0), false);
            tabLayout.getTabAt(preferences.getInt("Tab", 0)).select();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. setupViews must come after this assignment, since it reads the static
        // rootView.
        rootView = inflater.inflate(R.layout.box_cat_layout, container, false);
        setupViews();
        memorizedSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the leitner_info_class activity from the hosting activity.
                Intent intent = new Intent(getContext(), leitner_info_class.class);
                getActivity().startActivity(intent);
            }
        });
        addToLeitnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                Intent intent = new Intent(context, addnewcard.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static only when it still points at this fragment's view, so destroying an
        // older instance does not drop a newer instance's layout.
        if (rootView == getView()) {
            rootView = null;
        }
    }

    public void setupViews() {
        memorizedSymbol = rootView.findViewById(R.id.memorized_symbol);
        addToLeitnerButton = rootView.findViewById(R.id.addtoleitner);
        // Loads the font from the assets reachable through rootView and applies it only to the
        // info text.
        Typeface medium = ViewUtils.loadTypeface(rootView, "fonts/Vazir-Medium-FD-WOL.ttf");
        TextView textInfoLeitner = rootView.findViewById(R.id.textinfo_leitner);
        textInfoLeitner.setTypeface(medium);
    }

    /**
     * Ciphertext and IV are both stored as Base64. The IV sits under the same key with "date" put
     * in front, so key "x" reads its IV from "datex". Decryption uses AES in CBC mode with PKCS7
     * padding and the keystore entry named by Keys.INSTANCE.keyAlias(). Each checked failure is
     * rethrown as a RuntimeException, so a wrong key or bad padding stops the caller instead of
     * returning a value.
     */
    public static String readEncryptedPref(@NonNull Context context, @Nullable String prefKey) {
        @Nullable SharedPreferences encryptedPreferences = context.getSharedPreferences("leitner", Context.MODE_PRIVATE);
        @Nullable String encryptedString = encryptedPreferences.getString(prefKey, null);
        byte[] decryptedBytes = new byte[0];
        if (encryptedString != null) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // An AndroidKeyStore instance must be loaded with null before its entries can be
                // read.
                keyStore.load(null);
                Key secretKey = keyStore.getKey(Keys.INSTANCE.keyAlias(), null);
                byte[] encryptedBytes = Base64.decode(encryptedString, 0);
                String ss = "date";
                byte[] fixedIV = Base64.decode(encryptedPreferences.getString(ss + prefKey, null), Base64.DEFAULT);
                IvParameterSpec ivParams = new IvParameterSpec(fixedIV);
                javax.crypto.Cipher decryptionCipher;
                decryptionCipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding");
                decryptionCipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, ivParams);
                decryptedBytes = decryptionCipher.doFinal(encryptedBytes);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (NoSuchPaddingException e) {
                throw new RuntimeException(e);
            } catch (IllegalBlockSizeException e) {
                throw new RuntimeException(e);
            } catch (BadPaddingException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                throw new RuntimeException(e);
            } catch (UnrecoverableKeyException e) {
                throw new RuntimeException(e);
            } catch (KeyStoreException e) {
                throw new RuntimeException(e);
            } catch (CertificateException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (InvalidAlgorithmParameterException e) {
                throw new RuntimeException(e);
            }

            // The decrypted bytes are turned into text with the platform's default charset.
            return new String(decryptedBytes);
        }


        // Returned only when nothing is stored under prefKey.
        return ("eror");
    }
}
