/*
 * Adds list mapping on top of Mapper, running each item through the subclass's map in order.
 */
package vn.solvonix.core.data.mapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapper<R, E> implements Mapper<R, E> {

    public List<E> mapList(List<R> response) {
        List<E> entities = new ArrayList<>(response.size());

        for (R item : response) {
            entities.add(map(item));
        }

        return entities;
    }

}
