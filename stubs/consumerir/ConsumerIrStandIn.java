// Stand-in for a device's infrared emitter: the consumer IR system service that the framework's
// ConsumerIrManager calls. Robolectric has none; the README's start example and the tests
// register this one. It sends nothing and records each transmit.
package consumerir;

import android.hardware.IConsumerIrService;

import java.util.ArrayList;
import java.util.List;

public class ConsumerIrStandIn extends IConsumerIrService.Stub {
    public final List<Integer> frequencies = new ArrayList<>();
    public final List<int[]> patterns = new ArrayList<>();
    private final boolean hasIrEmitter;

    public ConsumerIrStandIn(boolean hasIrEmitter) {
        this.hasIrEmitter = hasIrEmitter;
    }

    @Override
    public boolean hasIrEmitter() {
        return hasIrEmitter;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
    }

    @Override
    public int[] getCarrierFrequencies() {
        // Pairs of lowest and highest carrier frequency in Hz.
        return new int[]{30000, 60000};
    }
}
