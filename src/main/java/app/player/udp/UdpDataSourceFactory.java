/*
 * Hands out a new UdpDataSource with the library's default settings on each createDataSource call.
 */
package app.player.udp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

public class UdpDataSourceFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        UdpDataSource source = new UdpDataSource();
        return source;
    }
}
