/*
 * Caches a list of customer requests with a total count, a last position and a page size starting
 * at 25; Lombok @Data adds the getters.
 */
package it.evvibex.mario.layer;

import it.evvibex.mario.model.net.CustomerRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;

@Singleton
@Data
public final
class RequestsHolder {

    /**
     * The field is final, so callers change its contents rather than replacing it;
     * CopyOnWriteArrayList lets one thread iterate while another writes.
     */
    private final List<CustomerRequest> requests = new CopyOnWriteArrayList<>();
    private int total = 0;
    private int lastPosition = 0;
    private int pageSize = 25;

    @Inject RequestsHolder() {}

    public void setTotal(int value) { total = value; }
    public void setLastPosition(int value) { lastPosition = value; }
    public void setPageSize(int value) { pageSize = value; }
}
