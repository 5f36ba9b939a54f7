package host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Host set-up: Robolectric's equalizer reports a band range of 0..0 and no presets. This one
 * answers like a device: five bands (or as many as bands says) with centre frequencies, a
 * -1500..1500 mB range, and three presets whose band levels usePreset applies.
 */
@Implements(Equalizer.class)
public class RealisticEqualizer extends ShadowEqualizer {
    /** The band count the device reports. */
    public static short bands = 5;
    public static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
    public static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};
    private static final int[] CENTERS = {60000, 230000, 910000, 3600000, 14000000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer in = parameter.duplicate().order(ByteOrder.nativeOrder());
        int id = in.getInt(0);
        int arg = in.remaining() >= 8 ? in.getInt(4) : 0;
        switch (id) {
            case Equalizer.PARAM_NUM_BANDS: return Optional.of(shorts(bands));
            case Equalizer.PARAM_LEVEL_RANGE: return Optional.of(shorts((short) -1500, (short) 1500));
            case Equalizer.PARAM_BAND_LEVEL: return Optional.of(shorts((short) 0));
            case Equalizer.PARAM_CENTER_FREQ: return Optional.of(ints(CENTERS[arg]));
            case Equalizer.PARAM_BAND_FREQ_RANGE: return Optional.of(ints(CENTERS[arg] / 2, CENTERS[arg] * 2));
            case Equalizer.PARAM_CURRENT_PRESET: return Optional.of(shorts((short) 0));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS: return Optional.of(shorts((short) PRESETS.length));
            case Equalizer.PARAM_GET_PRESET_NAME: {
                byte[] name = PRESETS[arg].getBytes(StandardCharsets.ISO_8859_1);
                ByteBuffer out = ByteBuffer.allocate(name.length + 1);
                out.put(name).put((byte) 0).flip();
                return Optional.of(out);
            }
            default: return super.getDefaultParameter(parameter);
        }
    }

    /** A preset choice also sets that preset's band levels, as a device does. */
    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        ByteBuffer p = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        if (p.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            for (int band = 0; band < 5; band++) {
                byte[] bandParam = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                        .putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array();
                byte[] level = ByteBuffer.allocate(2).order(ByteOrder.nativeOrder())
                        .putShort(PRESET_LEVELS[preset][band]).array();
                super.native_setParameter(8, bandParam, 2, level);
            }
        }
        return status;
    }

    private static ByteBuffer shorts(short... values) {
        ByteBuffer out = ByteBuffer.allocate(values.length * 2).order(ByteOrder.nativeOrder());
        for (short v : values) out.putShort(v);
        out.flip();
        return out;
    }

    private static ByteBuffer ints(int... values) {
        ByteBuffer out = ByteBuffer.allocate(values.length * 4).order(ByteOrder.nativeOrder());
        for (int v : values) out.putInt(v);
        out.flip();
        return out;
    }
}
