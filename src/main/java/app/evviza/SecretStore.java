package app.evviza;

import android.util.Base64;

import timber.log.Timber;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class SecretStore {
    private static SecretStore instance;

    private SecretStore() {
    }

    private String decrypt(String crypted) {
        try {
            final byte[] valueBytes;

            if (crypted != null) {
                valueBytes = Base64.decode(crypted, Base64.DEFAULT);
            } else {
                valueBytes = new byte[0];
            }

            final SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec("PBE_PASSWORD_PLACEHOLDER".toCharArray()));
            final Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec("PBE_SALT_PLACEHOLDER".getBytes("utf-8"), 20));
            return new String(pbeCipher.doFinal(valueBytes), "utf-8");
        } catch (Exception e) {
            Timber.e(e, "Error while decrypting %s", crypted);
            return null;
        }
    }

    public static SecretStore getInstance() {
        if (instance == null) {
            instance = new SecretStore();
        }

        return instance;
    }

    // Getter names give the length of the stored ciphertext in DES blocks.
    public String getSevenBlockSecret() {
        return decrypt("");
    }

    public String getTwoBlockSecret() {
        return decrypt("");
    }

    public String getSixBlockSecret() {
        return decrypt("");
    }

    public String getFourBlockSecret() {
        return decrypt("");
    }

    public String getSingleBlockSecret() {
        return decrypt("");
    }
}
