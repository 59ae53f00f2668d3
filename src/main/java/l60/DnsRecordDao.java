/*
 * Room DAO for the dns_record table, keyed by host. It can upsert, delete, look up one host, or
 * list all rows.
 */
package l60;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.didiglobal.lolly.data.DnsRecord;

import java.util.List;

@Dao
public interface DnsRecordDao {

    /**
     * REPLACE makes an insert for an existing host overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(DnsRecord it);


    @Delete
    void delete(DnsRecord dnsRecord);


    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM dns_record WHERE `host` = :host")
    DnsRecord findByHost(String host);

    @Query("SELECT * FROM dns_record ORDER BY `host` ASC")
    List<DnsRecord> getAll();
}
