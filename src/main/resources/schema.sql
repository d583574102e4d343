-- The items database, created when the service first connects to it.
CREATE TABLE IF NOT EXISTS item (
  item_id VARCHAR(60) PRIMARY KEY,
  style_id VARCHAR(60),
  description VARCHAR(254),
  merch_level_1 VARCHAR(60),
  merch_level_2 VARCHAR(60),
  merch_level_3 VARCHAR(60),
  merch_level_4 VARCHAR(60),
  manufacturer VARCHAR(254),
  nonmerchandise_code VARCHAR(30),
  item_type_code VARCHAR(30),
  item_lvl_code VARCHAR(30));

CREATE TABLE IF NOT EXISTS item_options (
  item_id VARCHAR(60) PRIMARY KEY,
  availability_code VARCHAR(30));

CREATE TABLE IF NOT EXISTS item_cross_reference (
  manufacturer_upc VARCHAR(60) PRIMARY KEY,
  item_id VARCHAR(60) NOT NULL);

CREATE TABLE IF NOT EXISTS stock_ledger (
  retail_location_id BIGINT NOT NULL,
  inventory_location_id VARCHAR(60) NOT NULL,
  bucket_id VARCHAR(60) NOT NULL,
  item_id VARCHAR(60) NOT NULL,
  unit_count DECIMAL(14, 4) NOT NULL,
  PRIMARY KEY (retail_location_id, inventory_location_id, bucket_id, item_id));

CREATE TABLE IF NOT EXISTS serial_number (
  item_id VARCHAR(60) NOT NULL,
  serial_number VARCHAR(60) NOT NULL);
