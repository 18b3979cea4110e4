-- Stand-in for the outside inventory system's (ERP) database: only the tables and columns that
-- the RR and DR lookups read and that voucher entry's Sent / SentSales / SentCost updates write.
-- It holds no rows; a try types its own.
-- Load it into an empty database: mysql -uroot erp < stubs/erp.sql

CREATE TABLE supplier (
  SupplierCode VARCHAR(45) NOT NULL PRIMARY KEY,
  SupplierName VARCHAR(100)
);

CREATE TABLE category (
  CategoryCode VARCHAR(45) NOT NULL PRIMARY KEY,
  CategoryName VARCHAR(100)
);

CREATE TABLE itemtype (
  ItemTypeCode VARCHAR(45) NOT NULL PRIMARY KEY,
  CategoryCode VARCHAR(45)
);

CREATE TABLE itemgroup (
  ItemgroupCode VARCHAR(45) NOT NULL PRIMARY KEY,
  ItemTypeCode VARCHAR(45)
);

CREATE TABLE item (
  ItemCode VARCHAR(45) NOT NULL PRIMARY KEY,
  ItemGroupCode VARCHAR(45)
);

CREATE TABLE site (
  SiteCode VARCHAR(45) NOT NULL PRIMARY KEY,
  SiteName VARCHAR(100)
);

CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(45) NOT NULL PRIMARY KEY,
  ActualReceivedDate DATETIME,
  SupplierCode VARCHAR(45),
  Sent TINYINT(1) DEFAULT 0
);

CREATE TABLE receiving (
  ReceivingID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ReceivingNo VARCHAR(45),
  ItemCode VARCHAR(45),
  Amount DOUBLE
);

CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(45) NOT NULL PRIMARY KEY,
  DeliveryDate DATETIME,
  TypeCode VARCHAR(10),
  CustomerCode VARCHAR(45),
  SiteCode VARCHAR(45),
  Sent TINYINT(1) DEFAULT 0,
  SentSales TINYINT(1) DEFAULT 0,
  SentCost TINYINT(1) DEFAULT 0
);

CREATE TABLE withdrawal (
  WithdrawalID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo VARCHAR(45),
  ReceivingID INT,
  Amount DOUBLE,
  Cost DOUBLE
);
